package app.voice;

/** A voice-guide clip: the raw resource AmountValidator.play plays. */
public final class VoiceConfig {
    public final int resId;

    public VoiceConfig(int resId) {
        this.resId = resId;
    }
}
