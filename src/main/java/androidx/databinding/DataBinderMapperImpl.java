package androidx.databinding;

/**
 * DataBindingUtil creates this class by name; it hands the layouts to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.ui.binding.AppBinderMapper());
    }
}
