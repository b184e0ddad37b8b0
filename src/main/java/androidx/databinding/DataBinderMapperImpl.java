package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name: it hands each layout to the app's
 * own mapper, which in turn adds the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Every layout lookup goes through this one added mapper.
        addMapper(new ai.fenvevan.DataBinderMapperImpl());
    }
}
