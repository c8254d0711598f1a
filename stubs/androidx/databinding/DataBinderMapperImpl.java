// Stand-in for the app-level androidx.databinding.DataBinderMapperImpl that the data binding
// compiler generates (not run in this Maven build): it merges the app module's mapper.
package androidx.databinding;

/** The mapper DataBindingUtil uses: the app's mapper and, through it, its dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.valvotra.plus.DataBinderMapperImpl());
    }
}
