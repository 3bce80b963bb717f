package unnamed;

/**
 * Kind of notice fetch: SHOW fetches and shows, GET only fetches, POLLING is the background check.
 */
public enum FetchType {
    SHOW, GET, POLLING
}
