package com.zallarix.ccplayer.servicemodules.collections.holders;

/**
 * EventBus event when an entry of a collection's catalogue was read: the collection's id and the
 * id of the entry read last.
 */
public class CatalogueReadEvent {

    private final int collectionId;
    private final int categoryId;

    public CatalogueReadEvent(int collectionId, int categoryId) {
        this.collectionId = collectionId;
        this.categoryId = categoryId;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public int getId() {
        return collectionId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * The entry read last, kept by the detail screen as its tab index.
     */
    public int getIndex() {
        return categoryId;
    }
}
