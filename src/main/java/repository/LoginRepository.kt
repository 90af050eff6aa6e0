package repository

import base.ViewModelBase
import www.my1stopsolution.co.uk.network.ApiInterface

class LoginRepository(api: ApiInterface) : ViewModelBase(api)
