package app.garvelia;

/**
 * The GARVELIA reply telegrams (card, easy pay, and the CAT's code-400 reply). Their layout is not
 * in the tree; until the GARVELIA flows lay it out from GarveliaResponse's fields and the request
 * telegram, each reader keeps the telegram on the response and leaves the parsed fields unset, so
 * the callers report the agent's result code and messages.
 */
public final class GarveliaTelegram {
    private GarveliaTelegram() {
    }

    public static GarveliaResponse parseCardReply(GarveliaResponse response, byte[] telegram) {
        response.responseTelegram = telegram;
        return response;
    }

    public static GarveliaResponse parseEasyPayReply(GarveliaResponse response, byte[] telegram) {
        response.responseTelegram = telegram;
        return response;
    }

    public static GarveliaResponse parseCatReply(GarveliaResponse response, byte[] telegram) {
        response.responseTelegram = telegram;
        return response;
    }
}
