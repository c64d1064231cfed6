package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (the data-binding compiler would generate it):
 * it hands every lookup to the app's own com.solvinia.jallalin.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solvinia.jallalin.DataBinderMapperImpl());
    }
}
