/*
 * Room access to the Esercizio table: counts its rows, loads all of them in no set order, inserts
 * one session, deletes one by id.
 */
package selratix.planktracker;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface EsercizioDao {
    @Query("SELECT COUNT(*) FROM Esercizio")
    int getCount();

    @Query("SELECT * FROM Esercizio")
    Esercizio[] loadAll();

    @Insert
    void insertTask(Esercizio esercizio);

    @Delete
    void deleteTask(Esercizio esercizio);
}
