package selratix.planktracker;

import androidx.room.Database;
import androidx.room.RoomDatabase;

// Database "training_db" con la sola tabella Esercizio
@Database(entities = {Esercizio.class}, version = 1, exportSchema = false)
public abstract class EsercizioDB extends RoomDatabase {
    // Room generates this DAO; changing the fields of Esercizio needs a new database version.
    public abstract EsercizioDao esercizioDao();
}
