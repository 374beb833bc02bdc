/*
 * Robolectric test that finds the launcher activity from the package's launch intent and starts it
 * with setup(). It prints the title-bar text and each visible settings row, then draws the decor
 * view into a bitmap and writes it out as a PNG. Native graphics mode lets that drawing produce
 * real pixels.
 */
package com.weldator.iosapp.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.weldator.common.view.CommonSecondItemLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the phone's launcher does, prints its screen and saves it as
 * target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
@Test
public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Activity activity = Robolectric.buildActivity(
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    View screen = activity.getWindow().getDecorView();
    System.out.println("== " + ((TextView)screen.findViewById(R.id.title_bar_title)).getText());
    printRows(screen);
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    // mkdirs creates the folder tree if it is absent and does nothing if it exists.
    new File("target/screens").mkdirs();
    try (FileOutputStream out = new FileOutputStream("target/screens/start.png")) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
}

private static void printRows(View view) {
    // A row prints as its title, followed by " [on]" or " [off]" when its switch is visible;
    // hidden rows and everything inside them are skipped.
    if (view instanceof CommonSecondItemLayout && view.getVisibility() == View.VISIBLE) {
        CheckBox box = (CheckBox)view.findViewById(R.id.second_item_switch);
        System.out.println(((TextView)view.findViewById(R.id.second_item_title)).getText()
                + (box.getVisibility() == View.VISIBLE ? (box.isChecked() ? " [on]" : " [off]") : ""));
    } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
        // The walk is depth-first, so rows print in layout order.
        for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
            printRows(((ViewGroup)view).getChildAt(i));
    }
}
}
