package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for the suggest table; SuggestDao declares no query yet.
 */
public final class SuggestDaoImpl implements SuggestDao {
  private final RoomDatabase db;

  public SuggestDaoImpl(RoomDatabase __db) {
    this.db = __db;
  }

  /**
   * Room asks for this list; nothing in SuggestDao needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
