package t.tc.mtm.slky.cegcp.inappui

/**
 * The app's data manager that the rider SDK config carries.
 */
class AdpDataManager
