package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name. It starts from the app's mapper, which lists the
 * module mappers in its collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fenrotra.equiemandroid.DataBinderMapperImpl());
  }
}
