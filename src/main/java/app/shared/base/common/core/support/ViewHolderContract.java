package app.shared.base.common.core.support;

/**
 * Marks a home widget holder whose views are bound by ButterKnife only (no bind logic of its own).
 */
public interface ViewHolderContract {
}
