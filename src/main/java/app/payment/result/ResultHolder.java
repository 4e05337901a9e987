package app.payment.result;

/** A mutable slot the print task keeps its open printer connection in. */
public final class ResultHolder {
    public final int kind;
    public final boolean flag;
    public Object payload;

    public ResultHolder(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
