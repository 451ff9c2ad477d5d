/*
 * Portrait screen that copies the app's training_db database file to and from app-specific
 * external storage, with two explanatory texts in scroll views. backup writes into a dated folder
 * built fresh on each call, while restore reads from a fixed restoreDB folder. Both paths start
 * from getExternalFilesDir(null). A copy failure is reported with a long toast, and a missing
 * source file is skipped without any message.
 */
package selratix.planktracker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;

public class MenuBackup extends AppCompatActivity {

    ScrollView sv1, sv2;
    LinearLayout ll1, ll2;
    TextView tv1, tv2, tv362;
    Intent intentMainActivity;

    File fileDbInUso, fileDbBackup, fileMemoria, dirRestore;

    String appDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_backup);

        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle(R.string.barraGestioneBackup);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));

        intentMainActivity = new Intent(this, MainActivity.class);

        sv1 = findViewById(R.id.scrollView2);
        ll1 = findViewById(R.id.linearLayout2);
        tv1 = new TextView(this);
        tv1.setText(R.string.backupText);
        ll1.addView(tv1);

        sv2 = findViewById(R.id.scrollView4);
        ll2 = findViewById(R.id.linearLayout4);
        tv2 = new TextView(this);
        tv2.setText(R.string.restoreText);
        ll2.addView(tv2);

    }

    public void backup(View v){

        Calendar calendar = Calendar.getInstance();


        // Calendar months start at 0, hence the +1. The parts are not zero-padded, so the ninth of
        // March gives a folder name ending in "-3-9 PlankTracker".
        String appDir = getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/" + String.valueOf(calendar.get(Calendar.YEAR)) + "-" + String.valueOf(calendar.get(Calendar.MONTH)+1) + "-" + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + " PlankTracker";

        File fileMemoria = new File(appDir);

        // mkdirs creates the dated folder and any missing parents; its result is ignored, so a
        // folder that already exists is fine.
        fileMemoria.mkdirs();


        File fileDbInUso = getApplicationContext().getDatabasePath("training_db");

        if(fileDbInUso.exists()){
            File fileDbBackup = new File(appDir + "/training_db");
            // This creates an empty directory at the copy target. REPLACE_EXISTING lets Files.copy
            // replace an existing file or an empty directory, so a second backup on the same day
            // overwrites the first.
            fileDbBackup.mkdirs();
            try{
                // A failure is shown to the user, who otherwise would believe the backup exists.
                Files.copy(fileDbInUso.toPath(), fileDbBackup.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }catch (Exception e){
                Toast.makeText(this, "Backup failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void restore(View v){

        // The restore source is always the external files dir followed by restoreDB/training_db,
        // so a backup must be placed there under that exact name.
        String appDir = getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/" + "restoreDB";

        File fileMemoria = new File(appDir + "/training_db");

        File fileDbInUso = new File(getApplicationContext().getDatabasePath("training_db").getAbsolutePath());

        if(fileMemoria.exists()){
            try{
                // REPLACE_EXISTING overwrites the current database file; without it the copy would
                // throw because the target already exists.
                Files.copy(fileMemoria.toPath(), fileDbInUso.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }catch (Exception e){
                Toast.makeText(this, "Restore failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    public void mainActivity(View v){

        startActivity(intentMainActivity);

    }
}
