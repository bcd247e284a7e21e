package app.QuizMaster.billing;

/**
 * Stand-in for the Google Play billing helper's Inventory: billing is not built here, so nothing
 * is owned and the inventory is always empty.
 */
public class Inventory {
}
