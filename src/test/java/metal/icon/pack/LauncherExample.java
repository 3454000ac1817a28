/*
 * Finds the pack's entry activity through an intent query, without naming MainActivity, and builds
 * it under Robolectric. It then prints every view that has an id, followed by the greeting
 * dialog's message. For each activity answering the ADW theme action, it reads that package's
 * resources by package name. It walks the appfilter XML, printing each component, its drawable and
 * that drawable's intrinsic size, and finally prints the icon_pack count. It makes no assertions,
 * so it fails only when a lookup throws.
 */
package metal.icon.pack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.xmlpull.v1.XmlPullParser;

/**
 * Stands in for a launcher, which can't be had here: it does a launcher's part and no more.
 * As a home screen it starts the pack's MAIN/LAUNCHER activity and prints its screen; as a theme
 * launcher it finds the pack by the ADW action, reads its appfilter and loads the icons it names.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {
    @Test
    public void run() throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Takes the first match; get(0) throws if no activity declares MAIN with LAUNCHER.
        String start = packages.queryIntentActivities(home, 0).get(0).activityInfo.name;
        // setup drives create, start and resume, so the layout and the greeting dialog exist
        // before printing.
        Activity pack = Robolectric.buildActivity(Class.forName(start).asSubclass(Activity.class)).setup().get();
        // android.R.id.content is the frame that holds whatever layout setContentView set.
        print(pack.findViewById(android.R.id.content), pack.getResources());
        System.out.println("dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        for (ResolveInfo theme : packages.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0)) {
            String name = theme.activityInfo.packageName;
            // Resources are looked up by package name, as an outside launcher must, rather than
            // through R.
            Resources resources = packages.getResourcesForApplication(name);
            System.out.println("theme: " + name);
            // If the package has no appfilter XML, getIdentifier returns 0 and getXml throws.
            XmlResourceParser appfilter = resources.getXml(resources.getIdentifier("appfilter", "xml", name));
            // next() advances one parse event at a time until the document ends; only start tags
            // named item are used.
            for (int event = appfilter.next(); event != XmlPullParser.END_DOCUMENT; event = appfilter.next()) {
                if (event == XmlPullParser.START_TAG && appfilter.getName().equals("item")) {
                    // The null namespace reads the plain, unprefixed attribute.
                    String drawable = appfilter.getAttributeValue(null, "drawable");
                    Drawable icon = resources.getDrawable(resources.getIdentifier(drawable, "drawable", name), null);
                    System.out.println(appfilter.getAttributeValue(null, "component") + " -> " + drawable
                            + " " + icon.getIntrinsicWidth() + "x" + icon.getIntrinsicHeight());
                }
            }
            // Counts the same string array that the in-app icon grid shows.
            int picker = resources.getStringArray(resources.getIdentifier("icon_pack", "array", name)).length;
            System.out.println("icon picker: " + picker + " icons");
        }
    }

    /**
     * Depth-first and pre-order. Views without an id are not printed, but their children are still
     * visited.
     */
    private static void print(View view, Resources resources) {
        if (view.getId() != View.NO_ID) {
            // Buttons are TextViews too, so they print their labels.
            String text = view instanceof TextView ? ": " + ((TextView) view).getText() : "";
            System.out.println(view.getClass().getSimpleName() + " " + resources.getResourceEntryName(view.getId()) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), resources);
            }
        }
    }
}
