package atom.base.env;

/**
 * A product's start-up: initialize starts its monitors, getName names it.
 */
public abstract class ATomContext {
	protected abstract void initialize();

	protected abstract String getName();
}
