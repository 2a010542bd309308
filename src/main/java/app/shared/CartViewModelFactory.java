package app.shared;

public class CartViewModelFactory extends ModelProvider.InstanceFactory {

    public CartRepository2 provider;

    public CartViewModelFactory(CartRepository2 provider) {
        this.provider = provider;
    }

    @Override
    public <T extends BaseViewModel> T create(Class<T> modelClass) {
        if (AddNumberViewModel.class.isAssignableFrom(modelClass)) {
            try {
                return (T) new AddNumberViewModel(provider);
            } catch (Exception e) {
                AppUtils2.logException(e);
            }
        }
        return super.create(modelClass);
    }
}
