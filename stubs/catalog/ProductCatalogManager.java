package catalog;

/** Stand-in for the ads SDK's catalog manager (type only). */
public class ProductCatalogManager {
}
