/*
 * Checks how DataBinderMapperImpl picks a binding from a root view's tag: a tag of the form
 * layout/name_0 names the layout, a matching tag yields the binding with its root and included
 * views, and a mismatch or missing tag fails or yields null depending on the layout id.
 */
package com.renleto.btremote;

import static org.junit.Assert.*;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.renleto.btremote.databinding.ActivitySearchBinding;
import com.renleto.btremote.databinding.TitleLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layout tag checks that every screen's binding rests on. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    private static View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    @Test
    public void bindingNeedsTheLayoutsOwnTag() {
        View search = inflate(R.layout.activity_search);
        ActivitySearchBinding binding = (ActivitySearchBinding) mapper.getDataBinder(null, search, R.layout.activity_search);
        assertSame(search, binding.getRoot());
        // The included title layout is bound as a nested binding.
        assertSame(search.findViewById(R.id.remote_title), binding.remoteTitle.getRoot());

        View title = inflate(R.layout.title_layout);
        // title_layout's tag does not match activity_main, so binding fails.
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, title, R.layout.activity_main));
        title.setTag(null);
        // Without a tag, a layout the mapper does not know gives null rather than an error.
        assertNull(mapper.getDataBinder(null, title, android.R.layout.simple_list_item_1));
        assertEquals(RuntimeException.class,
                assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, title, R.layout.title_layout)).getClass());
    }

    @Test
    public void tagsNameTheirLayouts() {
        assertEquals(R.layout.activity_main, mapper.getLayoutId("layout/activity_main_0"));
        assertEquals(0, mapper.getLayoutId("layout/activity_main"));
        View title = inflate(R.layout.title_layout);
        assertTrue(DataBindingUtil.bind(title) instanceof TitleLayoutBinding);
        title.setTag("layout/unknown_0");
        assertThrows(IllegalArgumentException.class, () -> DataBindingUtil.bind(title));
    }
}
