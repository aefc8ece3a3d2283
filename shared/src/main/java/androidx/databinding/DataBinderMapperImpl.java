package androidx.databinding;

/**
 * The mapper DataBindingUtil uses: it merges the mappers of the modules in this app, here only
 * the shared module's own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Any other module's mapper would have to be added here.
    addMapper(new com.fendarex.android.shared.DataBinderMapperImpl());
  }
}
