/*
 * Shows the license text on a portrait-only screen with two buttons whose text scales with the
 * screen width. onCreate must run first, because it builds the intent and the preferences editor
 * that accept uses. Accepting stores 1 under key "eula" in the "verifica" preferences and opens
 * MainActivity. Refusing only shows a message and keeps the user here.
 */
package selratix.planktracker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class EulaActivity extends AppCompatActivity {

    Intent intentMainActivity;
    TextView tv1;
    ScrollView sv;
    int larghezza;
    Button bt1, bt2;
    int sizebt1, sizebt2;
    LinearLayout ll;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String eula = "eula";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula);
        getSupportActionBar().hide();

        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        bt1 = findViewById(R.id.button);
        bt2 = findViewById(R.id.button2);

        // This is the full screen width in pixels from the system resources; button text is a
        // twentieth of it, so a screen 1080 px wide gives 54 px text.
        larghezza = Resources.getSystem().getDisplayMetrics().widthPixels;

        sizebt1 = larghezza/20;
        bt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizebt1);
        sizebt2 = larghezza/20;
        bt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizebt2);

        sv = findViewById(R.id.scrollView1);
        ll = findViewById(R.id.linearLayout1);
        // The license text goes into a TextView built in code and appended to the layout inside
        // the scroll view, so long text can scroll.
        tv1 = new TextView(this);
        intentMainActivity = new Intent(EulaActivity.this, MainActivity.class);

        tv1.setText(R.string.EULA);
        ll.addView(tv1);

        sharedPreferences = getSharedPreferences("verifica", MODE_PRIVATE);
        editor = sharedPreferences.edit();


    }

    public void accept(View v){
        editor.putInt(eula, 1);
        // commit writes synchronously, so the flag is stored before the next screen starts.
        editor.commit();
        startActivity(intentMainActivity);
    }

    public void refuse(View v){
        Toast toast = Toast.makeText(this, "You cannot use this app if you do not accept the End-User License Agreement", 3);
        toast.show();
    }
}
