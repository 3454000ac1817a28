/*
 * One activity class backs every screen in the pack. The layout to show comes from an int extra on
 * the starting intent, and the menu is the default. Menu buttons do one of three things: start a
 * new copy of this activity carrying another layout id, finish the current copy, or hand a URI to
 * whatever app handles it. Each screen is its own stacked instance, so finishing one reveals the
 * one beneath it.
 */
package metal.icon.pack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/** The pack's start: the menu, and the icons, help and settings screens that it opens over itself. */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Key of the intent extra that holds a layout resource id; open writes it and onCreate reads
     * it.
     */
    static final String SCREEN = "screen";

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // A launch without the extra, as from the launcher, gets the menu. Any other id is shown
        // as it is, but only main and menu are wired up below, so help and settings are left as
        // static layouts.
        int screen = getIntent().getIntExtra(SCREEN, R.layout.menu);
        setContentView(screen);
        if (screen == R.layout.main) {
            // Each entry is a drawable name, not an id. It is final so the anonymous adapter can
            // read it.
            final String[] icons = getResources().getStringArray(R.array.icon_pack);
            ((GridView) findViewById(R.id.icon_grid)).setAdapter(new ArrayAdapter<String>(this, 0, icons) {
                @Override
                public View getView(int position, View view, ViewGroup parent) {
                    // The ArrayAdapter's layout id of 0 is never inflated because getView is
                    // overridden. A passed-in view is reused; otherwise a bare ImageView is made.
                    ImageView icon = view == null ? new ImageView(getContext()) : (ImageView) view;
                    // The name is resolved at run time; getIdentifier yields 0 when no drawable
                    // has that name.
                    icon.setImageResource(getResources().getIdentifier(icons[position], "drawable", getPackageName()));
                    return icon;
                }
            });
        } else if (screen == R.layout.menu) {
            // Every id here must exist in the menu layout; a missing one makes findViewById return
            // null and setOnClickListener throw.
            for (int id : new int[] {R.id.icons, R.id.help, R.id.settings, R.id.rate, R.id.more, R.id.email,
                    R.id.facebook, R.id.twitter, R.id.google, R.id.youtube, R.id.back}) {
                findViewById(id).setOnClickListener(this);
            }
            // Shown each time a menu instance is created. The null listener leaves the OK button
            // to just dismiss the dialog.
            new AlertDialog.Builder(this).setMessage(R.string.app_started).setPositiveButton(R.string.app_ok, null).show();
        }
    }

    @Override
    public void onClick(View view) {
        String developer = getString(R.string.developerName);
        // Any id not listed falls through and does nothing.
        switch (view.getId()) {
            case R.id.icons: open(R.layout.main); break;
            case R.id.help: open(R.layout.help); break;
            case R.id.settings: open(R.layout.settings); break;
            case R.id.back: finish(); break;
            case R.id.email:
                // A bare mailto: carries no recipient, so the mail app leaves the address to the
                // user.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)));
                break;
            case R.id.rate: visit("market://details?id=" + getPackageName()); break;
            // The developer name is appended as it stands, with no encoding.
            case R.id.more: visit("market://search?q=pub:" + developer); break;
            case R.id.facebook: visit("https://www.facebook.com/" + developer); break;
            case R.id.twitter: visit("https://twitter.com/" + developer); break;
            case R.id.google: visit("https://play.google.com/store/apps/developer?id=" + developer); break;
            case R.id.youtube: visit("https://www.youtube.com/@" + developer); break;
        }
    }

    /**
     * Stacks a new instance; its onCreate picks the layout from the extra.
     */
    private void open(int screen) {
        startActivity(new Intent(this, MainActivity.class).putExtra(SCREEN, screen));
    }

    private void visit(String address) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }
}
