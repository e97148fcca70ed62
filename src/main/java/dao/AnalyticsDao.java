/*
 * Declares insert, read-all and batch delete for stored analytics events.
 */
package dao;

import entity.EventEntity;

import java.util.List;

public interface AnalyticsDao {
    void insert(EventEntity event);

    List<EventEntity> queryAll();

    void delete(List<EventEntity> events);
}
