package app.support;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public final class MailAuthenticator extends Authenticator {
    @Override
    public final PasswordAuthentication getPasswordAuthentication() {
        // This returns the same fixed user name and password on every call.
        return new PasswordAuthentication("sender@mail.example", "MAIL_PASSWORD_PLACEHOLDER");
    }
}
