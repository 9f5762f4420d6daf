package dynamic.guiLib.searchPanels;

/**
 * Key adaptor that ignores Enter.
 */
public abstract class DasKeyAdaptorEscapeOnly extends DasKeyAdaptor{
    /**
     * Final and empty: Enter is ignored in every subclass, while Escape and F10 still dispatch.
     */
    @Override
    protected final void keyReleased_Enter(){}
}
