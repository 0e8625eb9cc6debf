package store;

/** Stand-in for the ads SDK's data store (type only). */
public class DataStore {
}
