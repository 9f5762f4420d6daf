package dynamic.sys;

public interface ErrorItemInterface {
    int LEVEL_NORMAL = 0;

    int LEVEL_FATAL = 9;

    String getCaption();

    /**
     * Only codes above zero get a "#" number in ErrorItemAbstract messages.
     */
    int getErrorCode();

    String getMessage();

    int getErrorLevel();

    /**
     * Full error id to be used in caption packs
     */
    CharSequence getCapID();

}
