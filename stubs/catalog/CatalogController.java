package catalog;

import android.content.Context;

import store.DataStore;

/** Stand-in for the ads SDK's catalog controller. */
public class CatalogController {
    public CatalogController(Context context, DataStore store, ProductCatalogManager manager) {
    }
}
