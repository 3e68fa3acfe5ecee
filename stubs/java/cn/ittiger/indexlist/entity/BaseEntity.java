/*
 * Stand-in for IndexStickyView's entity type: the text an item is indexed by.
 */
package cn.ittiger.indexlist.entity;

public interface BaseEntity {
    String getIndexField();
}
