/*
 * Builds each lazily created value of the manager's second-display setup, selected by kind, and
 * several kinds read one another through the manager. The context (2) depends on the display (1);
 * the window manager (3), container (4) and image view (5) depend on the context; the image view
 * also adds itself to the container. So the first read of one value can build the others in that
 * chain.
 */
package app.secondDisplay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;

/**
 * The values SecondDisplayManager builds on first use: 0 the logo (the app's icon), 1 the first
 * presentation display or null, 2 a context on it, 3 its window manager, 4 the container, 5 the
 * view that shows the current frame, 6 whether a second display is there.
 */
public final class ViewLazyFactory implements Function0<Object> {
    public final SecondDisplayManager manager;
    public final int kind;

    public ViewLazyFactory(SecondDisplayManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                Drawable icon = manager.activity.getApplicationInfo().loadIcon(manager.activity.getPackageManager());
                // getIntrinsicWidth and getIntrinsicHeight return -1 for a drawable without an
                // intrinsic size, so Math.max keeps the bitmap at least 1x1; a 96x96 icon gives a
                // 96x96 logo.
                Bitmap logo = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(logo);
                // Bounds must be set before draw, because a drawable's default bounds are empty
                // and it would paint nothing.
                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                icon.draw(canvas);
                return logo;
            }
            case 1: {
                DisplayManager displays = (DisplayManager) manager.activity.getSystemService(Context.DISPLAY_SERVICE);
                Display[] presentation = displays.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
                // With several presentation displays, only the first is used; with none, the
                // result is null, which kind 2 and the default branch test.
                return presentation.length > 0 ? presentation[0] : null;
            }
            case 2: {
                Display display = (Display) manager.secondaryDisplay.getValue();
                // Without a second display, the activity itself becomes the context, so the views
                // from kinds 4 and 5 are made on the main display's context.
                return display != null ? manager.activity.createDisplayContext(display) : manager.activity;
            }
            case 3:
                return (WindowManager) ((Context) manager.displayContext.getValue()).getSystemService(Context.WINDOW_SERVICE);
            case 4:
                return new FrameLayout((Context) manager.displayContext.getValue());
            case 5: {
                ImageView frame = new ImageView((Context) manager.displayContext.getValue());
                // Reading getContainer here can itself trigger the container's creation before
                // this view is attached to it.
                manager.getContainer().addView(frame);
                return frame;
            }
            default:
                // Any kind outside 0 to 5 lands here and reports whether kind 1 found a display.
                return manager.secondaryDisplay.getValue() != null;
        }
    }
}
