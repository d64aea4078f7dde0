/*
 * Checks which generated binding class inflating hyper_login yields in default, landscape and
 * Korean configurations. It also checks how DataBinderMapperImpl answers a root with no tag, a
 * root tagged for another layout, and a layout without a binding.
 */
package hyper.heat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hyper.heat.databinding.HyperLoginBindingImpl;
import hyper.heat.databinding.HyperLoginBindingKoImpl;
import hyper.heat.databinding.HyperLoginBindingLandImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rotd.gp.R;

/** The mapper picks a layout's binding by the variant its root's tag names. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    /**
     * Inflates with no parent, so DataBindingUtil binds the inflated root and the mapper reads
     * that root's tag.
     */
    private static Class<?> loginBinding() {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.hyper_login, null, false);
        return binding.getClass();
    }

    @Test
    public void aBindingLayoutInflatesToItsBinding() {
        assertEquals(HyperLoginBindingImpl.class, loginBinding());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheLandVariantsBinding() {
        assertEquals(HyperLoginBindingLandImpl.class, loginBinding());
    }

    @Test
    @Config(qualifiers = "ko")
    public void inKoreanTheKoVariantsBinding() {
        assertEquals(HyperLoginBindingKoImpl.class, loginBinding());
    }

    @Test
    public void aRootWithoutOrWithAWrongTagIsRefused() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View root = new View(RuntimeEnvironment.getApplication());
        assertEquals("view must have a tag",
                assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, root, R.layout.hyper_login)).getMessage());
        // A tag naming hyper_reg is rejected for hyper_login with IllegalArgumentException.
        root.setTag("layout/hyper_reg_0");
        assertEquals("The tag for hyper_login is invalid. Received: layout/hyper_reg_0",
                assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, root, R.layout.hyper_login)).getMessage());
        // For a layout with no binding, the mapper returns null even though the root carries a
        // tag.
        assertNull(mapper.getDataBinder(null, root, R.layout.hyper_alert_dialog)); // not a binding layout
    }
}
