/*
 * Turns a page of ColorBean items into flat DailyData rows. It adds a month header row before each
 * new calendar month and, on a refresh, marks the first item as today's entry. The static
 * DailyData.lastMonth remembers the last month seen, so later pages continue the grouping and a
 * refresh restarts it.
 */
package app.mapper;

import com.melnelia.faircolor.bean.ColorBean;
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity;
import com.melnelia.faircolor.model.DailyData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import java.util.Collections;

import app.colorcache.ColorRepository;

public final class DailyDataMapper {
    /**
     * Synchronized on the mapper instance. A null or empty input returns an empty list and leaves
     * lastMonth unchanged.
     */
    public final synchronized List<DailyData> toDailyDataList(List<ColorBean> list, boolean isRefresh) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        if (isRefresh) {
            // No Calendar month is -1, so the first non-today item of a refresh always gets a
            // header.
            DailyData.lastMonth = -1;
        }
        ArrayList dailyList = new ArrayList();
        Calendar instance = Calendar.getInstance();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ColorBean colorData = list.get(i);
            Long onlineDate = colorData.getOnlineDate();
            // Online dates are in seconds
            instance.setTimeInMillis((onlineDate != null ? onlineDate.longValue() : DailyData.today) * 1000);
            // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. MONTH is 0-based, so
            // March is 2. A null online date falls back to DailyData.today, which is also read as
            // seconds.
            int year = instance.get(1);
            int month = instance.get(2);
            int day = instance.get(5);
            ColorAttributeEntity attributeEntity = ColorRepository.INSTANCE.getOrCreateAttribute(colorData.getPaintId());
            // The today row gets no header and does not set lastMonth. For a refresh dated 5
            // March, 4 March and 28 February, the rows are: today, March header, 4 March, February
            // header, 28 February.
            if (isRefresh && i == 0) {
                DailyData dailyData = new DailyData(colorData.getPaintId(), colorData, attributeEntity);
                dailyData.setYear(year);
                dailyData.setMonth(month);
                dailyData.setDay(day);
                dailyData.setMonth(false);
                dailyData.setToday(true);
                dailyData.setPosition(0);
                dailyList.add(dailyData);
            } else {
                // Insert a month header entry whenever the month changes
                if (month != DailyData.lastMonth) {
                    DailyData.lastMonth = month;
                    DailyData dailyData2 = new DailyData("", new ColorBean(), new ColorAttributeEntity());
                    dailyData2.setYear(year);
                    dailyData2.setMonth(month);
                    dailyData2.setDay(day);
                    dailyData2.setMonth(true);
                    dailyData2.setToday(false);
                    dailyList.add(dailyData2);
                }
                DailyData dailyData3 = new DailyData(colorData.getPaintId(), colorData, attributeEntity);
                dailyData3.setYear(year);
                dailyData3.setMonth(month);
                dailyData3.setDay(day);
                dailyData3.setMonth(false);
                dailyData3.setToday(false);
                // Position is the index in the input list. Header rows are skipped, so this
                // differs from the row's index in the result.
                dailyData3.setPosition(i);
                dailyList.add(dailyData3);
            }
        }
        return dailyList;
    }
}
