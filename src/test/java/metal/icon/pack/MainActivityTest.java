/*
 * Drives MainActivity under Robolectric through its menu clicks and checks where each one leads.
 * Robolectric records started activities rather than launching them. Screen changes are therefore
 * checked by taking the recorded intent and building a second activity from it. External links are
 * checked only by intent action and data string.
 */
package metal.icon.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test object per test, so each test starts with a fresh, resumed menu whose
     * greeting is already showing.
     */
    private final MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * getNextStartedActivity consumes the recorded intent, including its layout extra, so each
     * click's intent is read exactly once.
     */
    private MainActivity open(int button) {
        menu.findViewById(button).performClick();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    @Test
    public void startShowsTheMenuAndGreets() {
        assertNotNull(menu.findViewById(R.id.icons));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(menu.getString(R.string.app_started), shadowOf(dialog).getMessage());
        // The dismiss is posted to the main looper, so the looper must be idled before isShowing
        // turns false.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The back button on the menu calls finish, which sets isFinishing.
        menu.findViewById(R.id.back).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void iconsFillTheGrid() {
        GridView grid = open(R.id.icons).findViewById(R.id.icon_grid);
        assertEquals(menu.getResources().getStringArray(R.array.icon_pack).length, grid.getAdapter().getCount());
        // Position 0 with a null view takes the new-ImageView branch of getView.
        ImageView first = (ImageView) grid.getAdapter().getView(0, null, grid);
        // Pins the first icon_pack entry; reordering that array breaks this check.
        assertEquals(R.drawable.apps_a_folder, shadowOf(first.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void helpAndSettingsShowTheirScreensAndBackReturns() {
        // Each pair is a menu button and a view id that must appear on the screen it opens.
        for (int[] screen : new int[][] {{R.id.help, R.id.intro}, {R.id.settings, R.id.match}}) {
            MainActivity shown = open(screen[0]);
            assertNotNull(shown.findViewById(screen[1]));
            // The opened screen is a separate object, so finishing it leaves the menu running.
            shown.onBackPressed();
            assertTrue(shown.isFinishing());
            assertFalse(menu.isFinishing());
        }
    }

    @Test
    public void storeAndContactButtonsOpenTheirPages() {
        String developer = menu.getString(R.string.developerName);
        Object[][] pages = {
            {R.id.rate, "market://details?id=metal.icon.pack"},
            {R.id.more, "market://search?q=pub:" + developer},
            {R.id.facebook, "https://www.facebook.com/" + developer},
            {R.id.twitter, "https://twitter.com/" + developer},
            {R.id.google, "https://play.google.com/store/apps/developer?id=" + developer},
            {R.id.youtube, "https://www.youtube.com/@" + developer},
        };
        for (Object[] page : pages) {
            menu.findViewById((Integer) page[0]).performClick();
            // Intents are consumed in click order, one per loop pass.
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(page[1], intent.getDataString());
        }
        menu.findViewById(R.id.email).performClick();
        Intent mail = shadowOf(menu).getNextStartedActivity();
        // Only the action and the subject are checked, not the mailto data.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(menu.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
