package locker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.evrotia.goscreenlock.theme.animalcow.guide.ViewPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start runner, not part of `mvn test`: runs the app's two starts under Robolectric, the
 * Android host here, and writes a PNG of each window under target/.
 * mvn -q test -Dtest=Start#lockScreen | mvn -q test -Dtest=Start#guide
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void lockScreen() throws IOException {
		snapshot(Robolectric.buildActivity(LockerActivity.class).setup().get(), "lock-screen.png");
	}

	@Test
	public void guide() throws IOException {
		snapshot(Robolectric.buildActivity(ViewPageActivity.class).setup().get(), "guide.png");
	}

	private static void snapshot(Activity activity, String name) throws IOException {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + file.getAbsolutePath());
	}
}
