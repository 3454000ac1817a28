/*
 * Checks the pack's resources the way outside launchers see them. Every id in R must name back to
 * its own type and field, and each of the three theme actions must resolve to MainActivity. Every
 * drawable named by the icon_pack array or by the item tags of the appfilter and drawable XML must
 * exist by name.
 */
package metal.icon.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void everyIdOfRNamesItsResource() throws Exception {
        // getClasses returns R's public nested classes, one per resource type; getInt(null) reads
        // each static field.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // For example, R.id.icons must come back as "id/icons".
                assertEquals(type.getSimpleName() + "/" + field.getName(),
                        resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void launchersFindThePackByTheirActions() {
        for (String action : new String[] {"org.adw.launcher.THEMES", "com.anddoes.launcher.THEME", "com.gau.go.launcherex.theme"}) {
            // Intent matching requires every category on the intent, so each filter must list
            // DEFAULT alongside its action.
            Intent intent = new Intent(action).addCategory(Intent.CATEGORY_DEFAULT);
            // The action is the failure message, so a mismatch names the action; get(0) throws
            // when nothing matches.
            assertEquals(action, MainActivity.class.getName(),
                    context.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name);
        }
    }

    @Test
    public void everyDrawableThatLaunchersReadExists() throws Exception {
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and add would
        // throw.
        List<String> names = new ArrayList<>(Arrays.asList(resources.getStringArray(R.array.icon_pack)));
        for (int xml : new int[] {R.xml.appfilter, R.xml.drawable}) {
            XmlResourceParser parser = resources.getXml(xml);
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                    names.add(parser.getAttributeValue(null, "drawable"));
                }
            }
        }
        // Pins the combined total at 785 names, with duplicates counted each time. Adding or
        // removing an entry in any of the three sources must also update this number.
        assertEquals(384 * 2 + 17, names.size());
        for (String name : names) {
            // getIdentifier returns 0 for an unknown name, and that name is the failure message.
            assertNotEquals(name, 0, resources.getIdentifier(name, "drawable", context.getPackageName()));
        }
    }
}
