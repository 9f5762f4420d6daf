package dynamic.pos.device.drawer;

/**
 * One eject option: a caption ID for the combo, the type char stored in the profile, and the
 * command text to send. A null command stops eject with DasError.
 */
public interface DrawerType {
  /**
   * getCaptionID
   *
   * @return String
   */
  String getCaptionID();

  /**
   * getType
   *
   * @return char
   */
  char getType();

  /**
   * getCommand
   *
   * @return String
   */
  String getCommand();

}
