package unnamed;

public class SearchInfoHolder {
    /**
     * The annotations give this field the external name "searchinfo".
     */
    @ExposedField
    @FieldName(name = "searchinfo")
    private SearchInfo searchInfo;

    public SearchInfo getSearchInfo() {
        return searchInfo;
    }

    public void setSearchInfo(SearchInfo searchInfo) {
        this.searchInfo = searchInfo;
    }
}
