package com.example.iptv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.iptv.activities.PeekFileActivity;
import com.example.iptv.activities.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as its host would: the application from the manifest, then the picker screen, or
 * the player on the stream URL given as -Durl=...; saves a picture of the screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // With no -Durl the picker screen starts, otherwise the player on that URL.
        String url = System.getProperty("url");
        Activity activity = url == null
                ? Robolectric.buildActivity(PeekFileActivity.class).setup().get()
                : Robolectric.buildActivity(PlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                        PlayerActivity.class).putExtra("ch_stream_url", url)).setup().get();
        // The condition is never true, so the main loop runs for the full 3 seconds to let the
        // screen settle before the picture.
        TestSupport.until(() -> false, 3000);
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the decor view must have been laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // target/ is resolved against the working directory and must already exist.
        File file = new File("target/screen.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file);
    }
}
