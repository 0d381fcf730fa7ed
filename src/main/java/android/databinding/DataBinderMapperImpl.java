package android.databinding;

/** Normally generated: DataBindingUtil does `new android.databinding.DataBinderMapperImpl()`. */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Registers the app module's mapper so bindings for its layouts are found.
        addMapper(new com.elriren.a1986.DataBinderMapperImpl());
    }
}
