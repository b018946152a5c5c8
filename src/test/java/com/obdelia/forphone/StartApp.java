package com.obdelia.forphone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import devicestore.DeviceStoreProvider;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: the app launched on a phone whose message store holds the messages
 * given in -Dmessages ("number:text" pairs split by '|'), run until the home screen shows, and
 * a PNG of the screen written to -Dscreenshot (default target/home.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {
    @Test
    public void start() throws Exception {
        // Each message is one millisecond newer than the one before, so the store keeps the order
        // of the list.
        long date = System.currentTimeMillis();
        // With no property the split gives one empty string, which the ":" check skips.
        for (String message : System.getProperty("messages", "").split("\\|")) {
            if (message.contains(":")) {
                // A limit of 2 lets the text itself hold colons; only the first one splits.
                String[] parts = message.split(":", 2);
                DeviceStoreProvider.addSms(resolver, parts[0].trim(), parts[1].trim(), 1, date++);
            }
        }
        MainActivity main = startApp();
        View screen = main.getWindow().getDecorView();
        // Needs the window laid out: Bitmap.createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Made absolute so the printed path can be opened from any directory.
        File file = new File(System.getProperty("screenshot", "target/home.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the home screen: " + file);
    }
}
