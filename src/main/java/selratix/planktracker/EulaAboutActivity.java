package selratix.planktracker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the EULA text in a scroll view, with a back button to the about menu.
 */
public class EulaAboutActivity extends AppCompatActivity {
    Button bt14; // bottone per tornare alla schermata precedente
    int sizebt14;   // size valore bottone
    int larghezza;  // larghezza dello schermo in pixel
    ScrollView sv;  // scrollview
    LinearLayout ll;    // linearlayout
    TextView tv1;       // qua definiamo una variabile testo per il layout
    Intent intentAboutActivity; // istanzio l'intent per tornare alla schermata MenuAbout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula_about);
        getSupportActionBar().hide(); // nascondiamo la action bar
        setTitle(R.string.barraEULA); // diamo il titolo alla activity
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // impostiamo solo la vista verticale
        bt14=findViewById(R.id.button14);
        // Uses the system display metrics, so the width is in physical pixels regardless of this
        // activity's resources.
        larghezza = Resources.getSystem().getDisplayMetrics().widthPixels; // prendo larghezza schermo
        // Button text is a twentieth of the width, set in pixels: 54 px on a 1080 px wide screen.
        sizebt14 = larghezza/20;
        bt14.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizebt14);
        sv = findViewById(R.id.scrollView5); // scroll view
        ll = findViewById(R.id.linearLayout5);
        // The text view is created in code and added to the linear layout inside the scroll view
        // so the whole long text can scroll.
        tv1= new TextView(this);
        intentAboutActivity = new Intent(this,MenuAbout.class);
        tv1.setText(R.string.EULA);   // impostiamo il testo all'interno della textview
        ll.addView(tv1); // aggiungo la textview al layout per visualizzare tutto il testo dell'EULA.
    } // fine setup
    public void mainActivity(View view) {
        startActivity(intentAboutActivity);
    } // button torna al MenuAbout
} // fine Activity
