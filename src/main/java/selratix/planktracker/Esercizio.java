package selratix.planktracker;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Una sessione di plank: data e ora di inizio, durata e note.
 */
@Entity
public class Esercizio {
    /**
     * Room assigns the id on insert; in a fresh table the tests expect ids 1, 2, 3 in insertion
     * order.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int day;
    /**
     * Month is 1-based; the tests compare it with Calendar.MONTH + 1.
     */
    public int month;
    public int year;
    public int startHour;
    public int startMinute;
    public int durationHours;
    public int durationMinutes;
    public int durationSeconds;
    public String notes;
}
