package app.garvelia;

import app.voice.AmountValidator;

/**
 * The GARVELIA reply telegrams (card, easy pay, and the CAT's code-400 reply). Their layout is not
 * in the tree; the readers take one laid out after the request telegram: the 4-digit body length,
 * STX, the work code (2), "01" and the message type (4), then fixed-width EUC-KR fields, right-padded
 * with spaces, in GarveliaResponse's order (WIDTHS). The telegram stays on the response.
 */
public final class GarveliaTelegram {
    /** The header before the first field: length (4), STX, work code (2), "01", message type (4). */
    private static final int HEADER = 13;
    /**
     * status (O approved, X refused), garveliaResult, authNo, authDate (yyMMdd), cardNo, issuerCode,
     * issuerName, accepterCode, accepterName, merchantRegNo, transUniqueNo, msg1, msg2.
     */
    public static final int[] WIDTHS = {1, 4, 12, 6, 20, 4, 20, 4, 20, 15, 20, 40, 40};

    private GarveliaTelegram() {
    }

    public static GarveliaResponse parseCardReply(GarveliaResponse response, byte[] telegram) {
        return read(response, telegram);
    }

    public static GarveliaResponse parseEasyPayReply(GarveliaResponse response, byte[] telegram) {
        return read(response, telegram);
    }

    public static GarveliaResponse parseCatReply(GarveliaResponse response, byte[] telegram) {
        return read(response, telegram);
    }

    /** A telegram shorter than the layout throws, which the callers answer as a parsing error. */
    private static GarveliaResponse read(GarveliaResponse response, byte[] telegram) {
        response.responseTelegram = telegram;
        String[] fields = new String[WIDTHS.length];
        int offset = HEADER;
        for (int i = 0; i < WIDTHS.length; i++) {
            fields[i] = AmountValidator.readField(telegram, offset, WIDTHS[i]);
            offset += WIDTHS[i];
        }
        response.status = fields[0];
        response.garveliaResult = fields[1];
        response.authNo = fields[2];
        response.authDate = fields[3];
        response.cardNo = fields[4];
        response.issuerCode = fields[5];
        response.issuerName = fields[6];
        response.accepterCode = fields[7];
        response.accepterName = fields[8];
        response.merchantRegNo = fields[9];
        response.transUniqueNo = fields[10];
        response.msg1 = fields[11];
        response.msg2 = fields[12];
        return response;
    }
}
