/*
 * Supplies a MainActivity value on demand through a(), with the kind given at construction
 * choosing which activity method is called.
 */
package app.activity;

import com.norretix.cloudpos.activity.MainActivity;

public final class MainProvider implements gg.a_2 {
    public final int kind;

   public final MainActivity activity;

    public MainProvider(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object a() {
        // Kinds 0 to 13 cycle through j, c, b in that order, e.g. kind 7 is 7 mod 3 = 1 and calls
        // c; any other kind, including negatives or 15, falls to b.
        switch(this.kind) {
            case 0:
                return this.activity.j();
            case 1:
                return this.activity.c();
            case 2:
                return this.activity.b();
            case 3:
                return this.activity.j();
            case 4:
                return this.activity.c();
            case 5:
                return this.activity.b();
            case 6:
                return this.activity.j();
            case 7:
                return this.activity.c();
            case 8:
                return this.activity.b();
            case 9:
                return this.activity.j();
            case 10:
                return this.activity.c();
            case 11:
                return this.activity.b();
            case 12:
                return this.activity.j();
            case 13:
                return this.activity.c();
            default:
                return this.activity.b();
        }
    }
}
