package dynamic.guiInternal.layouts;

import java.awt.FlowLayout;

/** The flow layout of the edit panels. */
public class FlowLayoutEx extends FlowLayout {
}
