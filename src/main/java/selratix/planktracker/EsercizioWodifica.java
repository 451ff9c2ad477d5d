package selratix.planktracker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Edits a session by inserting a new row with the chosen values and then deleting the old row by
 * id.
 */
public class EsercizioWodifica extends AppCompatActivity
{
    EsercizioDB dbEsercizio;          // creo variabile istanza del database room
    Esercizio[] arrayEsercizio;       // creo array dell' oggetto esercizio
    /**
     * The new row starts from a fresh object, so its id is left to the database on insert rather
     * than reusing idCliccato.
     */
    Esercizio esercizio = new Esercizio();     // creo l' oggetto esercizio
    EditText edML4;                   // campo delle note
    TextView tv21, tv43,tv44,tv48,tv51,tv52,tv54,tv55; // variabili  dove scrivere le descrizioni dei dati
    Button bt2;                       // pulsante indietro
    Spinner sp15, sp16, sp17, sp18, sp19, sp20, sp21, sp09; // qua assegno le variabili spinner ai vari spinner del layout
    int indiceArray;                  // indice array esercizi
    int numRighe;                     // numero di righe nel database
    long idCliccato;                   // id dell' esercizio cliccato in visualizza esercizio, da ricevere mediante intent
    Intent intentEsercizioRicerca;    // per tornare alla ricerca
    AdView  mAdView;             // variabile contente publicità
    // TODO ----Inizio setup
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esercizio_wodifica);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide(); // tolgo la action bar del programma
        intentEsercizioRicerca = new Intent(EsercizioWodifica.this, EsercizioRicerca.class); // da a intentEsercizioRicerca il collegamento alla classe Esercizio Ricerca

        if (UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {  // publicità solo se il consenso lo permette
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        tv21= findViewById(R.id.textView21); // assegno le variabili ai testi del layout di modifica wodifica.
        tv43= findViewById(R.id.textView43);
        tv44= findViewById(R.id.textView44);
        tv48= findViewById(R.id.textView48);
        tv51= findViewById(R.id.textView51);
        tv52= findViewById(R.id.textView52);
        tv54= findViewById(R.id.textView54);
        tv55= findViewById(R.id.textView55);
        edML4 = findViewById(R.id.editTextTextMultiLine4); // assegno il campo di testo delle note.
        bt2 = findViewById(R.id.button2);
        sp15= findViewById(R.id.spinner15);  // day
        sp17= findViewById(R.id.spinner17);  // month
        sp18= findViewById(R.id.spinner18);  // year
        sp19= findViewById(R.id.spinner19);  // starHour
        sp20= findViewById(R.id.spinner20);  // startMinute
        sp16= findViewById(R.id.spinner16);  // durationHour
        sp21= findViewById(R.id.spinner21);  // durationMinute
        sp09= findViewById(R.id.spinner9);   // durationSecond

        // Same contract as the view screen: the id comes as a numeric string in "PAR1" and must
        // exist in the table.
        idCliccato = Long.parseLong(getIntent().getStringExtra("PAR1")); // tramite l' intent "ottieni extra" ottengo l' id da parte della classe EsercizioVisualizza

        dbEsercizio = Room.databaseBuilder(getApplicationContext(), EsercizioDB.class, "training_db")
                    .allowMainThreadQueries()
                    .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                    .build();                                                // istanzio l' oggetto database room
        numRighe = dbEsercizio.esercizioDao().getCount();                    // ottengo il numero di righe della tabella

        arrayEsercizio = new Esercizio[numRighe];                            // creo l' array con il numero di righe ottenuto
        arrayEsercizio = dbEsercizio.esercizioDao().loadAll();          // assegno i valori del database all' array
        dbEsercizio.close();                                                 // chiudo il database


        // Unlike the view screen, the array is not sorted here; only the row with the matching id
        // is needed.
        indiceArray = 0;                            // imposto indiceArray per leggere il primo elemento nell' arrayEsercizio (non x l' indice dello spinner)
        while( arrayEsercizio[indiceArray].id != idCliccato) // cerco la posizione dell' esercizio cliccato
            {    indiceArray++;   }

        // Spinner positions start at 0 while day and month start at 1, so day 1 is position 0.
        sp15.setSelection(arrayEsercizio[indiceArray].day-1);              // spinner giorno imposto il giorno dell' esercizio
        sp17.setSelection(arrayEsercizio[indiceArray].month-1);            // spinner mese imposto il mese dell' esercizio
        // The year spinner's first entry is 2000, so year 2023 is position 23; years before 2000
        // give a negative position.
        sp18.setSelection(arrayEsercizio[indiceArray].year - 2000);         // spinner anno imposto l' anno dell' esercizio (gli indici partono dal 2000)
        // Hours and minutes start at 0, so the value is used directly as the position.
        sp19.setSelection(arrayEsercizio[indiceArray].startHour);          // spinner ora di inizio dell' esercizio (gli indici partono da 0)
        sp20.setSelection(arrayEsercizio[indiceArray].startMinute);        // spinner minuti di inizio dell' esercizio
        sp16.setSelection(arrayEsercizio[indiceArray].durationHours);      // spinner durata in ore dell' esercizio
        sp21.setSelection(arrayEsercizio[indiceArray].durationMinutes);    // spinner durata in minuti dell' esercizio
        sp09.setSelection(arrayEsercizio[indiceArray].durationSeconds);    // spinner durata in secondi dell' esercizio

        edML4.setText(arrayEsercizio[indiceArray].notes);
    }  // fine setup

    // TODO ----Inizio metodi

    public void aggiungiEliminaAllenamento(View view)           // pulsante per salvare la modifica dell' allenamento
    {
        esercizio.day = Integer.parseInt((String) sp15.getSelectedItem());                  // giorno
        esercizio.month = Integer.parseInt((String) sp17.getSelectedItem());                // mese
        esercizio.year = Integer.parseInt((String) sp18.getSelectedItem());                 // anno
        esercizio.startHour = Integer.parseInt((String) sp19.getSelectedItem());            // ora
        esercizio.startMinute = Integer.parseInt((String) sp20.getSelectedItem());          // minuti
        esercizio.durationHours = Integer.parseInt((String) sp16.getSelectedItem());        // durata ore
        esercizio.durationMinutes = Integer.parseInt((String) sp21.getSelectedItem());      // durata minuti
        esercizio.durationSeconds = Integer.parseInt((String) sp09.getSelectedItem());      // durata secondi
        esercizio.notes = edML4.getText().toString();                                       // note

        // aggiungo l' elemento in modifica e cancello quello precedente con il numero di id

        dbEsercizio = Room.databaseBuilder(getApplicationContext(), EsercizioDB.class, "training_db")
                .allowMainThreadQueries()
                .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                .build();                                                // istanzio l' oggetto database room

        // Inserting first means the old row is still present while the new one is written; the
        // reload below looks up the old id.
        dbEsercizio.esercizioDao().insertTask(esercizio);                       // aggiungo il task al database

        dbEsercizio.close();

        // The table is reloaded so the search finds the old row by the id passed in at start.
        dbEsercizio = Room.databaseBuilder(getApplicationContext(), EsercizioDB.class, "training_db")
                .allowMainThreadQueries()
                .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                .build();                                                // riapro il database room
        numRighe = dbEsercizio.esercizioDao().getCount();                    // ottengo il numero di righe della tabella

        arrayEsercizio = new Esercizio[numRighe];                            // creo l' array con il numero di righe ottenuto
        arrayEsercizio = dbEsercizio.esercizioDao().loadAll();          // assegno i valori del database all' array


        indiceArray = 0;                            // imposto indiceArray per leggere il primo elemento nell' arrayEsercizio (non x l' indice dello spinner)
        while( arrayEsercizio[indiceArray].id != idCliccato) // cerco la posizione dell' esercizio da sostituire
        {    indiceArray++;   }

        // The database is still open here and is closed only after the delete.
        dbEsercizio.esercizioDao().deleteTask(arrayEsercizio[indiceArray]);     // cancello l' elemento
        dbEsercizio.close();                                                 // chiudo il database
        startActivity(intentEsercizioRicerca);
    }

    public void discard(View view)    // pulsante scarta
    {
        startActivity(intentEsercizioRicerca);
    } // fine del metodo discard


    // fine metodi
}
