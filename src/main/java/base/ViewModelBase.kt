package base

/** The base of the repositories that RepositoryViewModelFactory hands to the view models. */
abstract class ViewModelBase
