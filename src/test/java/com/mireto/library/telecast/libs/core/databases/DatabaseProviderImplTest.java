/*
 * Checks the database provider on search keywords, using one instance built for "u1": saving,
 * finding by key and by column, and deleting.
 */
package com.mireto.library.telecast.libs.core.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mireto.library.telecast.libs.core.databases.impl.DatabaseProviderImpl;
import com.mireto.telecast.presentation.model.dto.SearchKeywordDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseProviderImplTest {

    private static SearchKeywordDto keyword(String word, long time) {
        SearchKeywordDto dto = new SearchKeywordDto();
        dto.setKeyword(word);
        dto.setTimeid(time);
        return dto;
    }

    @Test
    public void savedRowsAreFoundUpdatedInPlaceAndDeleted() {
        DatabaseProvider db = new DatabaseProviderImpl("u1");
        db.save(keyword("lol", 1));
        db.save(keyword("dota", 2));
        // The same keyword saved a second time, with a later time.
        db.save(keyword("lol", 3));

        // Two rows, not three: the keyword acts as the row's key, so the second "lol" replaced the
        // first in place, as the timeid of 3 on the next line shows.
        assertEquals(2, db.queryAll(SearchKeywordDto.class).size());
        assertEquals(3, db.<SearchKeywordDto, String>query(SearchKeywordDto.class, "lol").getTimeid());
        assertEquals("dota", db.queryForEq(SearchKeywordDto.class, "timeid", 2L).get(0).getKeyword());

        // Deleting works from a new object that only carries the same keyword and time.
        db.delete(keyword("lol", 3));
        assertNull(db.<SearchKeywordDto, String>query(SearchKeywordDto.class, "lol"));
        db.close();
    }
}
