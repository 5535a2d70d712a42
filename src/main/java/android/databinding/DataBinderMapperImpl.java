package android.databinding;

/**
 * The mapper DataBindingUtil uses: this app's mapper plus, through its dependencies, the base
 * adapters mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.renleto.btremote.DataBinderMapperImpl());
    }
}
