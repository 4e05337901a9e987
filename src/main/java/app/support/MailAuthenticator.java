package app.support;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

import com.norretix.cloudpos.configs.ServerConfig;

public final class MailAuthenticator extends Authenticator {
    public final ServerConfig configs;

    public MailAuthenticator(ServerConfig configs) {
        this.configs = configs;
    }

    @Override
    public final PasswordAuthentication getPasswordAuthentication() {
        // The account comes from the settings (mailUser, mailPassword) on every call.
        return new PasswordAuthentication(configs.mailUser, configs.mailPassword);
    }
}
